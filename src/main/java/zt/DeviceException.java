/*
 * Checked exception with an optional message and no added behaviour.
 */
package zt;

public class DeviceException extends Exception {

	private static final long serialVersionUID = -182787522200415866L;

	public DeviceException() {
		super();
	}

	public DeviceException(String msg) {
		super(msg);
	}
}
