package app.ui.panel;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import tb.game.ObjectType;
import app.lang.TextKey;
import app.lang.Translator;
import tb.spawn.VitalsTrigger;
import app.ui.widgets.CheckBox2;
import app.ui.widgets.ColorOverlay;
import app.ui.widgets.ComboBox;
import app.ui.widgets.Slider2;
import app.ui.widgets.TextField2;

public class ExtrasPanel extends BasePanel {

    private final ComboBox<String> ammoCombo = new ComboBox<>(SpellRegistry.ammoList.ammoNames);
    private final TextField2 followNameField = new TextField2(SpellRegistry.follow.name);
    private final ComboBox<Integer> followDistanceCombo = new ComboBox<>(rangeOf(1, 15));
    private final CheckBox2 straightCheck = new CheckBox2("");
    private final CheckBox2 straightBehindCheck = new CheckBox2("");
    private final Slider2 zoomSlider =
            new Slider2(0, 1, 0).withTicks(0.5, 1, true).snapToTicks().withKeyStep(0).withTrackY(10);
    private final TextField2 comboLeaderField = new TextField2(SpellRegistry.targetConfig.comboLeader);
    private final CheckBox2 autoSdCheck = new CheckBox2(Translator.translate(TextKey.EXTRA_AUTO_SD));
    private final Slider2 speedSpinner =
            new Slider2(1, 100, SpellRegistry.ammoList.speed)
                    .withTicks(1, 0, true).snapToTicks().withKeyStep(1).withTrackY(10)
                    .withLabels(v -> (v == 1 || v == 50 || v == 100) ? String.valueOf((int) v) : "");

    public ExtrasPanel() {
        placeKeyLabel(TextKey.EXTRA_REFILL, 61, 17, 90, SwingConstants.CENTER);
        place(ammoCombo, 201, 11, 210, 28);

        placeKeyLabel(TextKey.EXTRA_FOLLOW_NAME, 50, 56, 112, SwingConstants.CENTER);
        place(followNameField, 201, 50, 210, 28);
        placeKeyLabel(TextKey.EXTRA_FOLLOW_DISTANCE, 39, 88, 133, SwingConstants.CENTER);
        place(followDistanceCombo, 271, 82, 70, 28);
        place(new ColorOverlay(28), 110, 44, 201, 1);
        place(new ColorOverlay(28), 110, 179, 201, 1);

        placeKeyLabel(TextKey.EXTRA_STRAIGHT, 76, 120, 60, SwingConstants.CENTER);
        place(straightCheck, 294, 116, 25, 25);
        placeKeyLabel(TextKey.EXTRA_STRAIGHT_BEHIND, 48, 152, 116, SwingConstants.CENTER);
        place(straightBehindCheck, 294, 148, 25, 25);
        place(new ColorOverlay(28), 110, 179, 201, 1);

        placeKeyLabel(TextKey.EXTRA_ZOOM, 88, 201, 35, SwingConstants.CENTER);
        place(zoomSlider, 201, 184, 210, 50);
        place(new ColorOverlay(28), 110, 238, 201, 1);

        placeKeyLabel(TextKey.EXTRA_COMBO, 55, 250, 101, SwingConstants.CENTER);
        place(comboLeaderField, 201, 244, 210, 28);
        place(autoSdCheck, 445, 246, 130, 25);

        placeKeyLabel(TextKey.EXTRA_SPEED, 45, 282, 122, SwingConstants.CENTER);
        place(speedSpinner, 201, 265, 210, 50);

        autoSdCheck.setSelected(SpellRegistry.targetConfig.autoSd);
        straightCheck.setSelected(SpellRegistry.follow.straight);
        straightBehindCheck.setSelected(SpellRegistry.follow.straightBehind);

        ammoCombo.setValue(SpellRegistry.ammoList.ammo);
        followDistanceCombo.setValue(SpellRegistry.follow.distance);

        ammoCombo.addActionListener(e -> {
            String ammo = ammoCombo.getValue();
            if (ammo == null || ammo.equals(SpellRegistry.ammoList.ammo)) return;
            SpellRegistry.board.potions.removeIf(p -> p.monster.type.equals(ObjectType.ARROW));
            SpellRegistry.ammoList.ammo = ammo;
            if (!ammo.isBlank()) {
                SpellRegistry.board.potions.add(VitalsTrigger.createDefault(ammo));
            }
        });

        followDistanceCombo.addActionListener(e -> {
            if (followDistanceCombo.getValue() != null)
                SpellRegistry.follow.distance = followDistanceCombo.getValue();
        });

        followNameField.onChange(v -> SpellRegistry.follow.name = v.isBlank() ? "" : v);
        comboLeaderField.onChange(v -> SpellRegistry.targetConfig.comboLeader = v.isBlank() ? "" : v);
        straightCheck.addActionListener(e -> SpellRegistry.follow.straight = straightCheck.isSelected());
        straightBehindCheck.addActionListener(e -> SpellRegistry.follow.straightBehind = straightBehindCheck.isSelected());
        autoSdCheck.addActionListener(e -> SpellRegistry.targetConfig.autoSd = autoSdCheck.isSelected());
        speedSpinner.addListener(v -> SpellRegistry.ammoList.speed = v.floatValue());
    }
}
