/*
 * Event carrying a title and a price, both as strings set at construction and exposed only through
 * getters.
 */
package unnamed;

/**
 * 更新item的price
 */

public class PriceChangeEvent {
    String title;
    String price;

    public PriceChangeEvent(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
