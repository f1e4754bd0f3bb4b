package app.ui.widgets;

import java.awt.Insets;

/**
 * Widget que dibuja fuera de su área útil (sombras, brillo de foco). {@link InputUtil#place}
 * ensancha sus límites con este margen, de modo que el área útil queda donde se pidió.
 */
public interface Padded {

    Insets padding();
}
