package app.state;

import java.util.ArrayList;
import java.util.List;

public class Option {
    public String ammo = "";
    public List<String> ammoNames = new ArrayList<>();
    public float speed = 1.0f;
}
