package pollen;

public interface Expandable
{

    void setEnabled(boolean enabled);

}
