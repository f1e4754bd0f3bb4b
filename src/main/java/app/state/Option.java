package app.state;

import java.util.ArrayList;
import java.util.List;

public class Option {
    public String label = "";
    public List<String> tags = new ArrayList<>();
    public float scale = 1.0f;
}
