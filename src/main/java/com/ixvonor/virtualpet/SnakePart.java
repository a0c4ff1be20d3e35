/*
 * Holds one snake segment's grid column and row.
 */
package com.ixvonor.virtualpet;

public class SnakePart
	{
	public int x, y;

	public SnakePart(int x, int y)
		{
		this.x = x;
		this.y = y;
		}
	}
