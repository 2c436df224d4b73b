// Stand-in for Minecraft's texture manager: keeps each registered texture under its id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
	final Map<class_2960, class_1043> textures = new HashMap<>();

	public void method_4616(class_2960 id, class_1043 texture) {
		this.textures.put(id, texture);
	}
}
