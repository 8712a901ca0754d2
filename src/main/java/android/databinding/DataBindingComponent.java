package android.databinding;

/**
 * 数据绑定组件：本应用没有自定义的 BindingAdapter，所以不带任何 getter
 */
public interface DataBindingComponent {
}
