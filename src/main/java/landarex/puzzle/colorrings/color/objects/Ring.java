package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import landarex.puzzle.colorrings.color.assets.CoreAssets;

public class Ring extends Image implements Pool.Poolable{

	private Pool<Ring> poolParent;
	private Image thisImage =this;
	private FixPointer fixPointer = null;
	private GroupBoard parent;

	public Ring(Pool<Ring> pool, String name, GroupBoard parent) {
		super(CoreAssets.getInstance().getSkin(), name);
		poolParent = pool;
		setName(name);
		this.parent= parent;
	}

	@Override
	public void reset() {
		synchronized (thisImage) {
			thisImage.getColor().a=1;
			thisImage.remove();
		}
	}
	public Pool<Ring> getPoolParent(){
		return poolParent;
	}
	
	/**
	 * fixPointer must be non-null. A previous pointer keeps this ring in its list unless
	 * removeFixPointer ran first.
	 */
	public void setFixPointer(FixPointer fixPointer){
		this.fixPointer = fixPointer;
		this.fixPointer.getListRings().add(this);
	}
	
	public void removeFixPointer(){
		if(fixPointer != null){
			fixPointer.getListRings().size();
			fixPointer.getListRings().remove(this);
			fixPointer.getListRings().size();
	
			fixPointer=null;
		}
	}
	
	/**
	 * Drops the reference only; unlike removeFixPointer, the pointer's ring list still holds this
	 * ring.
	 */
	public void clearFixPointer(){
		fixPointer= null;
	}
	

}
