package app.ui.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tb.ui.paint.UiStyle;

/**
 * Campo de texto dibujado a mano: caja blanca redondeada, borde azul con el foco y una pista
 * en gris mientras está vacío. {@link TextFieldBuilder} es la variante para contraseñas.
 */
public class TextField2 extends JTextField {

    public TextField2(String text) {
        super(text);
        style(this);
    }

    /** Texto gris que se muestra mientras el campo está vacío. */
    public TextField2 withHint(String hint) {
        this.hint = hint;
        repaint();
        return this;
    }

    public TextField2 build() {
        return this;
    }

    /** Llama a {@code listener} con el texto completo tras cada cambio. */
    public void onChange(Consumer<String> listener) {
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent event) {
                listener.accept(getText());
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                listener.accept(getText());
            }

            @Override
            public void changedUpdate(DocumentEvent event) {
                listener.accept(getText());
            }
        });
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        paintBox(this, graphics, hint);
        super.paintComponent(graphics);
    }

    private String hint;

    /** Campo de contraseña con el mismo aspecto; sus caracteres se leen con getPassword(). */
    public static class TextFieldBuilder extends JPasswordField {

        public TextFieldBuilder() {
            style(this);
        }

        public TextFieldBuilder withHint(String hint) {
            this.hint = hint;
            repaint();
            return this;
        }

        public TextFieldBuilder build() {
            return this;
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            paintBox(this, graphics, hint);
            super.paintComponent(graphics);
        }

        private String hint;
    }

    private static void style(JTextField field) {
        // Not opaque, so the look-and-feel paints only the text and caret over paintBox.
        field.setOpaque(false);
        field.setFont(UiStyle.uiFont());
        field.setForeground(UiStyle.textDark);
        field.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        // The box's border follows the focus, so the whole field is repainted when it changes.
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                field.repaint();
            }

            @Override
            public void focusLost(FocusEvent event) {
                field.repaint();
            }
        });
    }

    private static void paintBox(JTextField field, Graphics graphics, String hint) {
        Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
        g.setColor(field.isFocusOwner() ? UiStyle.infoBlue : UiStyle.shadowGray);
        g.fill(UiStyle.roundedRectangle(0, 0, field.getWidth(), field.getHeight(), 3));
        g.setColor(Color.WHITE);
        g.fill(UiStyle.roundedRectangle(1, 1, field.getWidth() - 2, field.getHeight() - 2, 2));
        if (field.getDocument().getLength() == 0) {
            Insets insets = field.getInsets();
            UiStyle.drawText(g, hint, field.getFont(), UiStyle.textMuted, insets.left, 0,
                    field.getWidth() - insets.left - insets.right, field.getHeight(), SwingConstants.LEFT);
        }
        g.dispose();
    }
}
