package com.fenterel.nen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.fenterel.leorio.R;
import com.fenterel.ui.AppResources;
import com.fenterel.update.UpdateRes;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's screens use the ids that NenResources, AppResources and UpdateRes fix in code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

	/**
	 * Maps the simple name of each nested class in the fixed-id classes to the resource type of
	 * its fields; classes not listed are skipped.
	 */
	private static final Map<String, String> TYPES = new HashMap<>();

	static {
		// Read as name, type pairs, so an odd count would make pairs[i + 1] throw.
		String[] pairs = {"Drawable", "drawable", "Style", "style", "String", "string", "Layout", "layout",
				"Id", "id", "Dimen", "dimen", "Anim", "anim", "Color", "color", "StringRes", "string",
				"LayoutRes", "layout", "IdRes", "id", "LayoutIds", "layout", "ViewIds", "id"};
		for (int i = 0; i < pairs.length; i += 2) {
			TYPES.put(pairs[i], pairs[i + 1]);
		}
	}

	@Test
	public void everyDefinedResourceKeepsItsFixedId() throws Exception {
		// Fails when no field resolved, so a run where every lookup gave 0 cannot pass.
		int checked = check(NenResources.class) + check(AppResources.class) + check(UpdateRes.class);
		assertTrue(checked > 0);

		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("sds_slide_in_left", res.getResourceEntryName(NenResources.Anim.sds_slide_in_left));
		assertEquals("元", res.getString(NenResources.String.sds_query_result_unit));
	}

	private static int check(Class<?> fixed) throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> group : fixed.getDeclaredClasses()) {
			String type = TYPES.get(group.getSimpleName());
			if (type == null) {
				continue;
			}
			for (Field field : group.getFields()) {
				int id = field.getInt(null);
				String where = type + "/" + field.getName();
				// getIdentifier gives 0 for an unknown name; such fields are skipped, not failed.
				int byName = res.getIdentifier(field.getName(), type, "com.fenterel.leorio");
				if (byName != 0) {
					assertEquals(where + " in the app's resources", id, byName);
					// Nested classes of R are named with '$', as R$drawable.
					Class<?> rType = Class.forName(R.class.getName() + "$" + type);
					assertEquals(where + " in R", id, rType.getField(field.getName()).getInt(null));
					checked++;
				}
			}
		}
		return checked;
	}
}
