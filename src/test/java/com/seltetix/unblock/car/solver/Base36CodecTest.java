package com.seltetix.unblock.car.solver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The board as message 21 sends it, and a move as GameScreen.animateNextCar reads it. */
public class Base36CodecTest {

	@Test
	public void boardEncodesOneDigitPerCellAndMovesGiveTheCarsNewTopLeftCell() {
		byte[] cells = new byte[36];
		cells[12] = cells[13] = 1; // the player's car, row 2
		cells[4] = cells[10] = cells[16] = 11; // car 11, column 4, rows 0-2
		String board = Base36Codec.encode(cells);
		assertEquals("0000b0" + "0000b0" + "1100b0" + "000000" + "000000" + "000000", board);

		// Car 11 slides down three rows, then car 1 slides right to the exit.
		Base36Codec down = new Base36Codec((byte) 11, "000000" + "000000" + "110000" + "0000b0" + "0000b0" + "0000b0");
		Base36Codec out = new Base36Codec((byte) 1, "000000" + "000000" + "000011" + "0000b0" + "0000b0" + "0000b0");
		assertEquals(22, Base36Codec.toIndex(Base36Codec.toChar(down.carId), down.move));
		assertEquals(16, Base36Codec.toIndex(Byte.valueOf(out.carId).toString().charAt(0), out.move));
	}
}
