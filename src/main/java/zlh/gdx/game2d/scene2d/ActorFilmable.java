/*
 * Contract a scene meets to be driven by ActorDirector: attached, played, filmed, advanced,
 * paused, resized and stopped.
 */
package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.utils.Disposable;

public interface ActorFilmable extends Disposable {

	public void film();

	public void act(float delta);

	public void pause();

	public void resume();

	public void resize(int width, int height);

	public void play();

	public void stop();

	public void setDirector(ActorDirector director);
	
}
