package app.types;

import components.Component;

// Bounded Type
public interface BoundedType<T extends Component> {}
