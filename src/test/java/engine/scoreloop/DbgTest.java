package engine.scoreloop;
import android.view.*;
import org.junit.Test;
public class DbgTest extends SLScreens {
	void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " " + Integer.toHexString(v.getId()));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	@Test public void d() throws Exception {
		m.startProfile();
		SL_profileActivity p = SLScreens.<SL_profileActivity>next(m).get();
		dump(p.getWindow().getDecorView(), "");
	}
}
