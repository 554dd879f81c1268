/*
 * Callbacks a view implements to show, hide and finish progress reporting.
 */
package unnamed;

public interface ProgressView {

    public void hideProgress();

    public void setProgress(String message);

    public void optionBack(int stateCode, String message);
}
