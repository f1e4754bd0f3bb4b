/*
 * Pairs an animation type with a sound type as public integers.
 */
package maven;

public class Effect2 {

	public int animationType;

	public int soundType;

	public Effect2(int animationType, int soundType) {

		this.animationType = animationType;
		this.soundType = soundType;
	}
}
