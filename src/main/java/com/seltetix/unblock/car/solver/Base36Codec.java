package com.seltetix.unblock.car.solver;

/**
 * One base-36 digit per board cell ('0' empty, otherwise the car id); one instance is one solver
 * move: the car that slides and the 36-cell board after the slide.
 */
public class Base36Codec {
	public byte carId;
	public String move;

	public Base36Codec(byte carId, String move) {
		this.carId = carId;
		this.move = move;
	}

	/**
	 * The cells row by row as base-36 digits, e.g. car 11 in a cell gives 'b'.
	 */
	public static String encode(byte[] cells) {
		StringBuilder sb = new StringBuilder(cells.length);
		for (int i = 0; i < cells.length; i++) {
			sb.append(toChar(cells[i]));
		}
		return sb.toString();
	}

	public static char toChar(int id) {
		return Character.forDigit(id, 36);
	}

	/**
	 * The index (0..35) of the car's top-left cell in the board after the move: the first cell,
	 * row by row, holding the car's digit.
	 */
	public static byte toIndex(char carChar, String move) {
		return (byte) move.indexOf(carChar);
	}
}
