package app.state;

public class Preferences {
    public String name = "";
    public Integer count = 5;
    public boolean muted = false;
    public boolean enabled = false;
}
