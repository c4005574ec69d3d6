package tab;

/**
 * The second page of DelPicActivity, the same picture grid as the first.
 */
public class SecondTabFragment extends FirstTabFragment {
}
