package android.databinding;

/** The app's binding component: every binding adapter here is static, so it holds no members. */
public interface DataBindingComponent {
}
