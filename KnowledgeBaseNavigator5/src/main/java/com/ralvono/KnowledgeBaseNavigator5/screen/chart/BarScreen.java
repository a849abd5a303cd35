/*
 * Shows a screen titled "Bar Graph Demo" holding one fixed bar graph that has five colored bars
 * and a visible axis scale, placed between two empty focusable fields.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.MainScreen;

public class BarScreen extends MainScreen {
   
   private BarGraphField _bar;
   
   public BarScreen() {
      this(0);
   }
   public BarScreen(long style) {
      super(style);
      int[] values = { 1, 3, 5, 7, 9 };
      int[] colors = { 0x00990000, 0x00009900, 0x00000099, 0x00FFFF00, 0x00000000 };
      setTitle(new LabelField("Bar Graph Demo"));
      // Scale 10 with increment 2 gives five axis markers, and every value is at most 10, so the
      // constructor's checks pass.
      _bar = new BarGraphField(values, colors, 10, 2, 20, BarGraphField.PADDING_MEDIUM, BarGraphField.PADDING_MEDIUM, true);
      add(new NullField(Field.FOCUSABLE)); //Focusable placeholder field
      add(_bar);
      add(new NullField(Field.FOCUSABLE)); //Focusable placeholder field
   }
}
