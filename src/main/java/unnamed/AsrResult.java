/*
 * Wraps the array given at construction. getResultsRecognition returns that same array, so changes
 * to it show through.
 */
package unnamed;

/**
 * One result of the speech recognizer: its candidate texts.
 */
public class AsrResult {
    private final String[] resultsRecognition;

    public AsrResult(String[] resultsRecognition) {
        this.resultsRecognition = resultsRecognition;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }
}
