/*
 * Six error states with no byte codes, so only their names and ordinals tell them apart.
 */
package calrorio.ccnet.types;

public enum ErrorStatusType {
	DropCassetteFull,
	DropCassetteOutOfPosition,
	ValidatorJammed,
	DropCassetteJammed,
	Cheated,
	Pause;
}
