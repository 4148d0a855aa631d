/*
 * Models a lattice-gas cell whose state byte is passed through a fixed collision table each time
 * collide runs. FHP3Lookup is static, so FHP3Buffer applies the same table to buffer cells. Most
 * states map to themselves. Some states swap in fixed pairs. Others form groups of three, where
 * each member maps to one of the other two, picked by a shared random generator.
 */
package flowmodel;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

public class FHP3Cell extends HexCell {
	/**
	 * One generator is shared by every cell and, through FHP3Lookup, by FHP3Buffer; seeding it
	 * from the clock makes each run's random choices differ.
	 */
	private static Random RND_GEN = new Random(System.currentTimeMillis());

	public FHP3Cell(byte state) {
		this.setState(state);
	}

	/**
	 * Resolves the particle positions within the Cell by applying the FHP-3
	 * rules to the current state.
	 */
	public void collide() {
		// Replaces the state in place, so a second collide may change it again, for example 5 to
		// 66 and then back to 5.
		this.setState(FHP3Lookup(this.getState()));
	}

	/**
	 * Returns the result of the the FHP-3 lattice gas model rules applied to
	 * the passed byte representing a cell state.
	 * 
	 * @param curState
	 *            representing the state of some cell at a single time step
	 * @return byte representing the state of that cell at the immediate next
	 *         time step.
	 */
	public static byte FHP3Lookup(byte curState) {
		// The cases cover every value from 0 to 127, so only negative bytes, those with the top
		// bit set, fall past the switch.
		switch (curState) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			// A fixed swap, since 66 maps back to 5. Both values have two set bits (binary 0000101
			// and 1000010), and the two values of every other swapped pair, such as 10 and 68,
			// also share a bit count.
			return 66;
		case 6:
			return 6;
		case 7:
			return 7;
		case 8:
			return 8;
		case 9:
			// One of sixteen three-member groups: 9, 18 and 36 each return one of the other two
			// with even odds, so repeated collisions wander among the three rather than cycle in a
			// fixed order.
			return (byte) (RND_GEN.nextBoolean() ? 36 : 18);
		case 10:
			return 68;
		case 11:
			// Groups can also hold states with three set bits: 11, 38 and 69 are binary 0001011,
			// 0100110 and 1000101.
			return (byte) (RND_GEN.nextBoolean() ? 38 : 69);
		case 12:
			return 12;
		case 13:
			return (byte) (RND_GEN.nextBoolean() ? 74 : 22);
		case 14:
			return 14;
		case 15:
			return 15;
		case 16:
			return 16;
		case 17:
			return 96;
		case 18:
			return (byte) (RND_GEN.nextBoolean() ? 9 : 36);
		case 19:
			return (byte) (RND_GEN.nextBoolean() ? 98 : 37);
		case 20:
			return 72;
		case 21:
			return 42;
		case 22:
			return (byte) (RND_GEN.nextBoolean() ? 13 : 74);
		case 23:
			return (byte) (RND_GEN.nextBoolean() ? 102 : 75);
		case 24:
			return 24;
		case 25:
			return (byte) (RND_GEN.nextBoolean() ? 52 : 104);
		case 26:
			return (byte) (RND_GEN.nextBoolean() ? 84 : 44);
		case 27:
			return (byte) (RND_GEN.nextBoolean() ? 45 : 54);
		case 28:
			return 28;
		case 29:
			return (byte) (RND_GEN.nextBoolean() ? 90 : 108);
		case 30:
			return 30;
		case 31:
			return 110;

		case 32:
			return 32;
		case 33:
			return 33;
		case 34:
			return 65;
		case 35:
			return 35;
		case 36:
			return (byte) (RND_GEN.nextBoolean() ? 18 : 9);
		case 37:
			return (byte) (RND_GEN.nextBoolean() ? 19 : 98);
		case 38:
			return (byte) (RND_GEN.nextBoolean() ? 69 : 11);
		case 39:
			return 39;
		case 40:
			return 80;
		case 41:
			return (byte) (RND_GEN.nextBoolean() ? 81 : 50);
		case 42:
			return 21;
		case 43:
			return (byte) (RND_GEN.nextBoolean() ? 83 : 101);
		case 44:
			return (byte) (RND_GEN.nextBoolean() ? 26 : 84);
		case 45:
			return (byte) (RND_GEN.nextBoolean() ? 54 : 27);
		case 46:
			return (byte) (RND_GEN.nextBoolean() ? 77 : 86);
		case 47:
			return 87;

		case 48:
			return 48;
		case 49:
			return 49;
		case 50:
			return (byte) (RND_GEN.nextBoolean() ? 41 : 81);
		case 51:
			return 51;
		case 52:
			return (byte) (RND_GEN.nextBoolean() ? 104 : 25);
		case 53:
			return (byte) (RND_GEN.nextBoolean() ? 105 : 114);
		case 54:
			return (byte) (RND_GEN.nextBoolean() ? 27 : 45);
		case 55:
			return 107;
		case 56:
			return 56;
		case 57:
			return 57;
		case 58:
			return (byte) (RND_GEN.nextBoolean() ? 116 : 89);
		case 59:
			return 117;
		case 60:
			return 60;
		case 61:
			return 122;
		case 62:
			return 93;
		case 63:
			return 63;

		case 64:
			return 64;
		case 65:
			return 34;
		case 66:
			return 5;
		case 67:
			return 67;
		case 68:
			return 10;
		case 69:
			return (byte) (RND_GEN.nextBoolean() ? 11 : 38);
		case 70:
			return 70;
		case 71:
			return 71;
		case 72:
			return 20;
		case 73:
			return (byte) (RND_GEN.nextBoolean() ? 100 : 82);
		case 74:
			return (byte) (RND_GEN.nextBoolean() ? 22 : 13);
		case 75:
			return (byte) (RND_GEN.nextBoolean() ? 23 : 102);
		case 76:
			return 76;
		case 77:
			return (byte) (RND_GEN.nextBoolean() ? 86 : 46);
		case 78:
			return 78;
		case 79:
			return 79;

		case 80:
			return 40;
		case 81:
			return (byte) (RND_GEN.nextBoolean() ? 50 : 41);
		case 82:
			return (byte) (RND_GEN.nextBoolean() ? 73 : 100);
		case 83:
			return (byte) (RND_GEN.nextBoolean() ? 101 : 43);
		case 84:
			return (byte) (RND_GEN.nextBoolean() ? 44 : 26);
		case 85:
			return 106;
		case 86:
			return (byte) (RND_GEN.nextBoolean() ? 46 : 77);
		case 87:
			return 47;
		case 88:
			return 88;
		case 89:
			return (byte) (RND_GEN.nextBoolean() ? 58 : 116);
		case 90:
			return (byte) (RND_GEN.nextBoolean() ? 108 : 29);
		case 91:
			return (byte) (RND_GEN.nextBoolean() ? 109 : 118);
		case 92:
			return 92;
		case 93:
			return 62;
		case 94:
			return 94;
		case 95:
			return 95;

		case 96:
			return 17;
		case 97:
			return 97;
		case 98:
			return (byte) (RND_GEN.nextBoolean() ? 37 : 19);
		case 99:
			return 99;
		case 100:
			return (byte) (RND_GEN.nextBoolean() ? 82 : 73);
		case 101:
			return (byte) (RND_GEN.nextBoolean() ? 43 : 83);
		case 102:
			return (byte) (RND_GEN.nextBoolean() ? 75 : 23);
		case 103:
			return 103;
		case 104:
			return (byte) (RND_GEN.nextBoolean() ? 25 : 52);
		case 105:
			return (byte) (RND_GEN.nextBoolean() ? 114 : 53);
		case 106:
			return 85;
		case 107:
			return 55;

		case 108:
			return (byte) (RND_GEN.nextBoolean() ? 29 : 90);
		case 109:
			return (byte) (RND_GEN.nextBoolean() ? 118 : 91);
		case 110:
			return 31;
		case 111:
			return 111;
		case 112:
			return 112;
		case 113:
			return 113;
		case 114:
			return (byte) (RND_GEN.nextBoolean() ? 53 : 105);
		case 115:
			return 115;
		case 116:
			return (byte) (RND_GEN.nextBoolean() ? 89 : 58);
		case 117:
			return 59;
		case 118:
			return (byte) (RND_GEN.nextBoolean() ? 91 : 109);

		case 119:
			return 119;
		case 120:
			return 120;
		case 121:
			return 121;
		case 122:
			return 61;
		case 123:
			return 123;
		case 124:
			return 124;
		case 125:
			return 125;
		case 126:
			return 126;
		case 127:
			return 127;
		}

		// Clears any negative state to 0, dropping all of its bits.
		return 0;
	}

	/**
	 * Ignores the state argument and marks a single gray pixel at x, y.
	 */
	public void draw(Graphics g, byte state, int x, int y) {
		g.setColor(Color.gray);
		g.drawLine(x, y, x, y);
	}

}
