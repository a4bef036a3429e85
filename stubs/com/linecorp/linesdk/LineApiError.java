// Stand-in for a LINE API error (com.linecorp.linesdk.LineApiError).
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError: " + message;
    }
}
