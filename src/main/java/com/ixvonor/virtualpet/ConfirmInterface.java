/*
 * Three answer callbacks, one per choice, given to Communicator.confirm.
 */
package com.ixvonor.virtualpet;

public interface ConfirmInterface{
	public void no();
	public void download();
	public void later();
}
