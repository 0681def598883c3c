package cn.melvirio.xihihiuser.listther;

/**
 * UserCollectListAdapter tells its fragment that a favourite's check mark changed.
 */
public interface OnCollectChangedListener {

	void onCollectChanged();
}
