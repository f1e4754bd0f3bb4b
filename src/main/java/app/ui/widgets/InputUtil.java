package app.ui.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Utilidades para colocar widgets en paneles sin layout y para restringir campos de texto. */
public final class InputUtil {

    private InputUtil() {
    }

    /**
     * Coloca {@code component} en {@code parent} con los límites dados y lo devuelve. A un
     * {@link Padded} se le añade su margen alrededor, así su área útil ocupa justo esos límites.
     */
    public static <T extends Component> T place(Container parent, T component, int x, int y, int width, int height) {
        Insets padding = component instanceof Padded padded ? padded.padding() : new Insets(0, 0, 0, 0);
        component.setBounds(x - padding.left, y - padding.top,
                width + padding.left + padding.right, height + padding.top + padding.bottom);
        parent.add(component);
        return component;
    }

    /**
     * Deja escribir en {@code field} solo dígitos, hasta {@code maxLength} caracteres. Una
     * inserción o un pegado que no cumple se descarta entero.
     */
    public static void limitLength(TextField2 field, int maxLength) {
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes) throws BadLocationException {
                replace(bypass, offset, 0, text, attributes);
            }

            @Override
            public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
                String added = text == null ? "" : text;
                // Long arithmetic, so a limit of Integer.MAX_VALUE cannot overflow.
                long newLength = (long) bypass.getDocument().getLength() - length + added.length();
                if (added.chars().allMatch(Character::isDigit) && newLength <= maxLength) {
                    bypass.replace(offset, length, added, attributes);
                }
            }
        });
    }
}
