package app.state;

public class Preferences {
    public String name = "";
    public Integer distance = 5;
    public boolean straight = false;
    public boolean straightBehind = false;
}
