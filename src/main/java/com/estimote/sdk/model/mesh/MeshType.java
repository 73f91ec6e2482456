/*
 * Names the mesh kinds by lowercase labels and turns text back into a kind, falling back to
 * UNKNOWN.
 */
package com.estimote.sdk.model.mesh;

import com.estimote.sdk.util.Preconditions;

public enum MeshType {
	STANDARD("standard"), CLUSTER("cluster"), UNKNOWN("unknown");
	
	/**
	 * Matches labels case-insensitively, so "Cluster" gives CLUSTER while "mesh" gives UNKNOWN,
	 * and because toString returns the label, each constant parses back to itself.
	 */
	public static MeshType fromString(final String meshTypeString) {
		Preconditions.checkNotNull(meshTypeString, "meshTypeString == null");
		
		for (final MeshType meshType : values()) {
			if (meshTypeString.equalsIgnoreCase(meshType.label)) {
				return meshType;
			}
		}
		return UNKNOWN;
	}
	
	public final String label;
	
	MeshType(final String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
