/*
 * Checks the lattice cell rules one cell at a time. FHP3Cell's lookup must keep the particle count
 * and the momentum for every seven-bit state, and BlockingCell must reverse each particle.
 * SlipBlock must mirror a single particle off its wall, and transfer must carry a particle into
 * the neighbour on its side. Momentum is read by wrapping one cell in a Vector and letting
 * guiCellVector sum its magX and magY.
 */
package flowmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class CellRulesTest {

	// Net momentum of a state, as guiCellVector sums it for the view's arrows.
	private static guiCellVector momentum(int state) {
		Vector cells = new Vector();
		cells.add(new FHP3Cell((byte) state));
		return new guiCellVector(cells);
	}

	@Test
	void fhp3KeepsParticlesAndMomentum() {
		// All 128 values of seven bits are tried, so no state is left out.
		for (int state = 0; state < 128; state++) {
			guiCellVector before = momentum(state);
			// enough tries to meet both outcomes of the random rules
			for (int k = 0; k < 40; k++) {
				int next = FHP3Cell.FHP3Lookup((byte) state);
				assertEquals(Integer.bitCount(state), Integer.bitCount(next), "state " + state);
				// The momentum sums are doubles, so they are compared within 1e-9 instead of
				// exactly.
				assertEquals(before.magX, momentum(next).magX, 1e-9, "state " + state);
				assertEquals(before.magY, momentum(next).magY, 1e-9, "state " + state);
			}
		}
	}

	@Test
	void blockingCellSendsEveryParticleBack() {
		BlockingCell cell = new BlockingCell(null, 0, 0);
		for (int state = 0; state < 64; state++) {
			cell.setState((byte) state);
			cell.collide();
			// Bits d and d+3 name opposite directions, as the neighbour links below pair side with
			// (side+3)%6, so reversing swaps the low and high three bits; state 5 (bits 0 and 2)
			// becomes (40|0)&63 = 40 (bits 3 and 5).
			assertEquals(((state << 3) | (state >> 3)) & 63, cell.getState(), "state " + state);
		}
	}

	@Test
	void slipBlockReflectsOffHorizontalAndVerticalWalls() {
		for (int d = 0; d < 6; d++) {
			// Only one-particle states are tried, so the reflected direction can be read straight
			// off the single remaining bit.
			guiCellVector in = momentum(1 << d);
			SlipBlock horizontal = new SlipBlock(SlipBlock.ALIGN_HORIZONTAL);
			horizontal.setState((byte) (1 << d));
			horizontal.collide();
			assertEquals(1, Integer.bitCount(horizontal.getState()));
			assertEquals(in.magX, momentum(horizontal.getState()).magX, 1e-9);
			assertEquals(-in.magY, momentum(horizontal.getState()).magY, 1e-9);

			SlipBlock vertical = new SlipBlock(SlipBlock.ALIGN_VERTICAL);
			vertical.setState((byte) (1 << d));
			vertical.collide();
			assertEquals(1, Integer.bitCount(vertical.getState()));
			assertEquals(-in.magX, momentum(vertical.getState()).magX, 1e-9);
			assertEquals(in.magY, momentum(vertical.getState()).magY, 1e-9);
		}
	}

	@Test
	void transferMovesAParticleIntoTheNeighbourItPointsAt() {
		for (int d = 0; d < 6; d++) {
			FHP3Cell centre = new FHP3Cell((byte) (1 << d));
			FHP3Cell[] around = new FHP3Cell[6];
			for (int side = 0; side < 6; side++) {
				around[side] = new FHP3Cell((byte) 0);
				// Links run both ways, with the neighbour pointing back through the opposite side,
				// as a real lattice would.
				centre.setNeighbor(around[side], side);
				around[side].setNeighbor(centre, (side + 3) % 6);
			}
			for (int side = 0; side < 6; side++) {
				// Each neighbour takes its incoming particles in transfer and only shows them
				// after commitBuffer; only the one on side d may end with bit d set.
				around[side].transfer();
				around[side].commitBuffer();
				assertEquals(side == d ? 1 << d : 0, around[side].getState(), "direction " + d);
			}
		}
	}
}
