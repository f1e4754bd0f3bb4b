/*
 * Pair of two strings, id and m, that both default to empty rather than null.
 */
package maven;

public class LabelPair {

	public String id = "";

	public String m = "";

	public LabelPair() {
	}

	public LabelPair(String id, String m) {
		this.id = id;
		this.m = m;
	}
}
