package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.MainScreen;

/**
 * This class is the screen which contains a sample BarGraphField.
 */
public class BarScreen extends MainScreen
{
    private BarGraphField _bar;
    
    
    
    //--- Constructors ---
    
    
    
    /**
     * Creates a new BarScreen object
     */
    public BarScreen()
    {
        this( 0L );
    }
    
    
    
    /**
     * Creates a new BarScreen object
     * @param style Controls the behavior of this screen and its members.
     */
    public BarScreen( long style )
    {
        super( style );
    
        // All values are at most the scale of 10, and the five colors match the five values, so
        // the constructor accepts them.
        int[] values = { 1, 3, 5, 7, 9 };           
        int[] colors = { 0x990000, 0x009900, 0x000099, 0xFFFF00, 0x000000 }; 
        
        setTitle( new LabelField( "Bar Graph Demo" ) );        
        
        // A scale of 10 with increment 2 gives five marks: 10, 8, 6, 4 and 2.
        _bar = new BarGraphField( values, colors, 10, 2, 20, BarGraphField.PADDING_MEDIUM,
            BarGraphField.PADDING_MEDIUM, true );
     
        add( new NullField( Field.NON_FOCUSABLE ) );
        add( _bar );
        add( new NullField( Field.NON_FOCUSABLE ) );
    }
}
