/*
 * Plain data record with an id and four short-named numeric fields.
 */
package maven;

public class StatRecord{
        	public String id;
        	public int q;
        	public long c;
        	public int i;
        	public int p;
        }
