/*
 * Plain data holder for a recipe, with public string fields only.
 */
package maven;

public class ItemRecipe{
    public String id;
    public String name;
    public String item;
    public String desc;
    public String require;
}
