package app.ui;

import java.awt.Frame;

import javax.swing.JFrame;

import app.lang.TextKey;
import app.lang.Translator;
import tb.ui.paint.UiStyle;

public class BotWindow extends JFrame {

    private final int windowIndex;
    private SidebarPanel panel;

    public BotWindow(int index) {
        super(Translator.translate(TextKey.CHAR_WINDOW, index));

        windowIndex = index;
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setResizable(false);
        setIconImages(UiStyle.loadIconImages());

        panel = new SidebarPanel();
        setContentPane(panel);
        pack();

        setLocationRelativeTo(null);
        setLocation(getX() + (windowIndex - 1) * 28, getY() + (windowIndex - 1) * 28);

        Translator.addListener(this::reloadPanel);
    }

    private void reloadPanel() {
        setTitle(Translator.translate(TextKey.CHAR_WINDOW, windowIndex));
        int selectedTab = panel.getSelectedPage();
        panel.stopRefresh();
        panel = new SidebarPanel(selectedTab);
        setContentPane(panel);
        revalidate();
        repaint();
    }

    public void restoreAndFocus() {
        setVisible(true);
        setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
        toFront();
        requestFocus();
    }
}
