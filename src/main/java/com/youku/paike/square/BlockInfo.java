/*
 * Public-field holder for one block; the message handler reads its title, subItems and imageUrl.
 */
package com.youku.paike.square;

import java.util.ArrayList;

public final class BlockInfo {
    public String videoUrl;
    public String widthPercent;
    public String title;
  	public int type;
    public ArrayList subItems;
    public int imageUrl;
    public String id;
    
    public BlockInfo() {    	
    }
}
