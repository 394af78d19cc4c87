/*
 * Checked exception raised when an already queued player joins again.
 */
package me.eldatix.boxing.exceptions;

public class InQueueException extends Exception {
}
