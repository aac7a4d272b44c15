package app.search2;

import action.ClickAction;
import app.state.UiStateFlow;

public interface AdFormatter {
    UiStateFlow format(UiStateFlow baseState, ClickAction clickAction);
}
