/*
 * Stand-in for 360's OAuth client (qihoo.msdk, served by no registry).
 */
package qihoo.msdk;

public class QException extends Exception {
	public QException(String message) {
		super(message);
	}
}
