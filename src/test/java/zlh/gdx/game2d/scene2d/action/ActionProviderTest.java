/*
 * Drives AP-built actions by calling act on real actors in fixed 0.25 s steps, then checks
 * positions, alpha, run counts and the actions still held, frame by frame. Shared fields record
 * how often run blocks fire and what they saw. The last test shows that finished actions are
 * pooled, so AP can return the very object used before.
 */
package zlh.gdx.game2d.scene2d.action;

import static org.junit.Assert.*;

import org.junit.Test;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.action.ActionProvider.AP;

/** Actions built by AP on real actors, acted frame by frame at 0.25 s (exact in binary). No stage, so no Gdx. */
public class ActionProviderTest {
	private int runs;
	/**
	 * Stays NaN until a callback writes it, so a callback that never ran fails the equality
	 * checks.
	 */
	private float runX = Float.NaN;
	private float last = Float.NaN;

	private static void act(ActorBase actor, int frames) {
		for (int i = 0; i < frames; i++) actor.act(0.25f);
	}

	@Test
	public void sequenceOfDelayMoveAndRunEndsExactlyAndRunsOnceAfterTheMove() {
		final ActorBase actor = new ActorBase();
		actor.setPosition(13.7f, 1.1f);
		// The 0.5 s delay takes two frames; on the third frame the move is half done, (13.7 + 0.3)
		// / 2 = 7. The run block comes only after the move, when x is already 0.3.
		actor.addAction(AP.sequence(AP.delay(0.5f), AP.moveTo(0.3f, -0.7f, 0.5f), AP.run(() -> {
			runs++;
			runX = actor.getX();
		})));
		act(actor, 2);
		assertEquals(13.7f, actor.getX(), 0);
		act(actor, 1);
		assertEquals(7, actor.getX(), 1e-4);
		assertEquals(0, runs);
		act(actor, 4);
		assertEquals(0.3f, actor.getX(), 0);
		assertEquals(-0.7f, actor.getY(), 0);
		assertEquals(1, runs);
		assertEquals(0.3f, runX, 0);
		assertEquals(0, actor.getActions().size);
	}

	@Test
	public void floatToEndsAtExactly360() {
		ActorBase fist = new ActorBase();
		fist.addAction(AP.sequence(AP.floatTo(0, 360, 0.7f, f -> last = f)));
		// Sixty steps of 1/30 s make 2 s, well past 0.7 s, so the action is gone and the last
		// value handed out is 360.
		for (int i = 0; i < 60; i++) fist.act(1 / 30f);
		assertEquals(0, fist.getActions().size);
		assertEquals(360f, last, 0);
	}

	@Test
	public void parallelFinishesWhenItsLongestChildDoes() {
		ActorBase actor = new ActorBase();
		// The move ends after one frame and the fade after three, so the parallel is still held
		// after two frames and leaves on the third.
		actor.addAction(AP.parallel(AP.moveBy(100, 0, 0.25f), AP.alpha(0, 0.75f)));
		act(actor, 2);
		assertEquals(1, actor.getActions().size);
		act(actor, 1);
		assertEquals(0, actor.getActions().size);
		assertEquals(100, actor.getX(), 0);
		assertEquals(0, actor.getAlpha(), 0);
	}

	@Test
	public void removeActorRemovesTheActorFromItsParent() {
		ActorGroupBase<ActorBase> group = new ActorGroupBase<ActorBase>();
		ActorBase blood = new ActorBase();
		group.addActor(blood);
		blood.addAction(AP.sequence(AP.fadeOut(0.25f), AP.removeActor()));
		// Acting the group acts its child: the fade takes one frame, and the removal runs on the
		// next.
		act(group, 2);
		assertNull(blood.getParent());
		assertEquals(0, group.getChildren().size);
	}

	@Test
	public void repeatAndForeverRestartTheirChild() {
		ActorBase actor = new ActorBase();
		actor.addAction(AP.repeat(3, AP.moveBy(10, 0, 0.5f)));
		// Three rounds of 10 make 30; the repeat is still held after five frames and gone after
		// seven.
		act(actor, 5);
		assertEquals(1, actor.getActions().size);
		act(actor, 2);
		assertEquals(30, actor.getX(), 1e-4);
		assertEquals(0, actor.getActions().size);

		ActorBase glow = new ActorBase();
		glow.addAction(AP.forever(AP.sequence(AP.delay(0.25f), AP.run(() -> runs++))));
		// The sequence starts its next child on the following frame, so each round takes two.
		act(glow, 8);
		assertEquals(4, runs);
		assertEquals(1, glow.getActions().size);
	}

	/** Targets reach children only through setParent; an explicit target is kept. */
	@Test
	public void setParentGivesTargetsToNestedChildrenButKeepsAnExplicitOne() {
		ActorGroupBase<ActorBase> group = new ActorGroupBase<ActorBase>();
		ActorBase actor = new ActorBase(), other = new ActorBase();
		group.addActor(actor);
		group.addActor(other);
		// rotateBy adds 30 per 0.25 s round, making 60 after two frames; the delayed moveBy has no
		// duration, and removeActor(other) removes other, not actor.
		actor.addAction(AP.forever(AP.parallel(AP.rotateBy(30, 0.25f), AP.scaleTo(1.2f, 1.2f, 0.25f))));
		actor.addAction(AP.sequence(AP.delay(0.25f, AP.moveBy(10, 0)), AP.removeActor(other)));
		act(actor, 2);
		assertEquals(60, actor.getRotation(), 0);
		assertEquals(1.2f, actor.getScaleX(), 0);
		assertEquals(10, actor.getX(), 0);
		assertNull(other.getParent());
		assertSame(group, actor.getParent());
	}

	/** A finished action goes back to its pool with its children, and comes out as new for another actor. */
	@Test
	public void aFinishedActionReturnsToItsPoolAndComesBackClean() {
		ActorBase first = new ActorBase(), second = new ActorBase();
		ActionMoveTo move = AP.moveTo(100, 0, 0.25f);
		ActionRunnable run = AP.run(() -> runs++);
		ActionSequence sequence = AP.sequence(move, run);
		first.addAction(sequence);
		act(first, 2);
		assertEquals(1, runs);

		// Once freed, the same objects come back from AP; the sequence holds its two children
		// again, and the new run block adds 10.
		assertSame(move, AP.moveTo(0, 50, 0.5f));
		assertSame(run, AP.run(() -> runs += 10));
		assertSame(sequence, AP.sequence(move, run));
		assertEquals(2, sequence.getActions().size);
		second.addAction(sequence);
		act(second, 1);
		// After one frame the 0.5 s move to y 50 is half done; the reuse leaves first's position
		// untouched.
		assertEquals(25, second.getY(), 0);
		act(second, 2);
		assertEquals(50, second.getY(), 0);
		assertEquals(11, runs);
		assertEquals(100, first.getX(), 0);
		assertEquals(0, first.getY(), 0);
	}
}
