package com.qy.beat.sword;

/**
 * A C# error reported from Unity. Its message is the error, and it carries the C# stack trace,
 * which shows wherever the exception is printed.
 */
public class CustomException extends RuntimeException {
    private final String mStackTrace;

    public CustomException(String error, String stackTrace) {
        super(error);
        this.mStackTrace = stackTrace;
    }

    @Override
    public String toString() {
        return super.toString() + "\n" + mStackTrace;
    }
}
