/*
 * Plain holder for a focus number and a name, with a toString that renders both fields.
 */
package app.item;

import strings.StringUtils;

/**
 * DotItem实体类
 */
public final class DotItem {

    public int focus;

    public String name;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DotItem{focus=");
        sb.append(this.focus);
        sb.append(", name='");
        return StringUtils.concat(sb, this.name, "'}");
    }
}
