/*
 * Checked exception signalling that a joining player is already in a match.
 */
package me.eldatix.boxing.exceptions;

public class AlreadyInMatchException extends Exception {
}
