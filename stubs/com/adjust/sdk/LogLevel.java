/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk.LogLevel).
 * It is not the real library: it is written from this project's callers only.
 */
package com.adjust.sdk;

/**
 * How much Adjust logs.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG
}
