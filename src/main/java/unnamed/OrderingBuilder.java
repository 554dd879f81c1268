/*
 * A fluent contract for setting an ordering value and adding OrderingItem entries at either end.
 */
package unnamed;

interface OrderingBuilder {

    OrderingBuilder setOrdering(int ordering);

    OrderingBuilder addFirst(OrderingItem orderingItem);

    OrderingBuilder addLast(OrderingItem orderingItem);

    int getOrdering();

}
