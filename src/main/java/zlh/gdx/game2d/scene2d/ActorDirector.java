/*
 * Base ApplicationListener that forwards resize, render, pause, resume and dispose to the current
 * ActorFilmable, doing nothing while none is set; create is left to subclasses.
 */
package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public abstract class ActorDirector implements ApplicationListener {
	protected ActorFilmable filmable;

	@Override
	public void resize(int width, int height) {
		if(filmable!=null)
			filmable.resize(width, height);
	}

	@Override
	public void render() {
		if(filmable!=null){
			filmable.film();
			// Delta is capped at 1/30 s, so a 0.1 s stall advances act by about 0.033 s; film runs
			// before act each frame.
			filmable.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		}
	}

	@Override
	public void pause() {
		if(filmable!=null)
			filmable.pause();
	}

	@Override
	public void resume() {
		if(filmable!=null)
			filmable.resume();
	}

	@Override
	public void dispose () {
		if(filmable!=null){
			filmable.stop();
			filmable.setDirector(null);
		}
	}
	
	public void setFilmable(ActorFilmable filmable){
		ActorFilmable oldFilmable = this.filmable;
		this.filmable = filmable;
		if(this.filmable!=null){
			// The new filmable is attached, played and sized before the old one is detached and
			// stopped; passing the same one again replays it without stopping it.
			filmable.setDirector(this);
			filmable.play();
			filmable.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		if(oldFilmable!=null && oldFilmable!=filmable){
			oldFilmable.setDirector(null);
			oldFilmable.stop();
		}
	}
	
	public ActorFilmable getFilmable(){
		return filmable;
	}

}
