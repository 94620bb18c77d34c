// Stand-in for AndEngine's IModifier under a renamed name (actor.ActorEvent); the modifiers implement it.
package actor;

public interface ActorEvent {
}
