package app.state;

import java.util.ArrayList;
import java.util.List;

public class Option {
    public String sound = "";
    public List<String> soundNames = new ArrayList<>();
    public float speed = 1.0f;
}
