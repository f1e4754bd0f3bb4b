package maven;

import java.util.ArrayList;
import java.util.List;

public class TimeLockCheck {
    private static final long expiryTime = 1797389999999L;
    private static final List<String> temp = new ArrayList<>();

    public static void checkExpiry() {
        if (System.currentTimeMillis() > expiryTime) {
            temp.add(Math.random() + "");
        }
    }
}
