/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cn.melvirio.xihihiuser;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "cn.melvirio.xihihiuser.permission.JPUSH_MESSAGE";
	}
}
